// Stand-in for ActionBar-PullToRefresh 0.9.x (not served by any registry here): only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library;

public final class Options {
    int headerLayout;
    HeaderTransformer headerTransformer;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Options mOptions = new Options();

        public Builder headerLayout(int layoutId) {
            mOptions.headerLayout = layoutId;
            return this;
        }

        public Builder headerTransformer(HeaderTransformer headerTransformer) {
            mOptions.headerTransformer = headerTransformer;
            return this;
        }

        public Options build() {
            return mOptions;
        }
    }
}
