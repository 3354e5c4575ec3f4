// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.renderers;

/** The line renderer of indicator outputs; it draws the same way as LinearRenderer. */
public class FastLinearRenderer extends LinearRenderer {
}
