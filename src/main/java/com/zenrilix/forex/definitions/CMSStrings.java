/*
 * Shared string constants for whitespace, punctuation and boolean text, plus an int form of true,
 * so classes can refer to these characters by name instead of repeating literals.
 */
package com.zenrilix.forex.definitions;

public interface CMSStrings {

	public static final String EMPTY = "";
	/**
	 * BLANK_SPACE and SPACE hold the same single space, so either name gives an equal string.
	 */
	public static final String BLANK_SPACE = " ";
	public static final String SPACE = " ";

	public static final String NEW_LINE = "\n";

	public static final String UNDERSCORE = "_";

	public static final String OPEN_BRACKET = "(";
	public static final String CLOSE_BRACKET = ")";

	public static final String COMMA = ",";
	public static final String PLUS = "+";
	public static final String MINUS = "-";

	public static final String SEMICOLON = ";";
	public static final String COLON = ":";

	public static final String TRUE = "true";
	public static final String FALSE = "false";
	/**
	 * Numeric form of true, set to 1.
	 */
	public static final int TRUE_INT = 1;
}
