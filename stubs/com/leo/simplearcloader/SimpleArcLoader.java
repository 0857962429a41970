// Stand-in for the SimpleArcLoader library: only the style names that the app sets.
package com.leo.simplearcloader;

public class SimpleArcLoader {
    public enum STYLE {
        COMPLETE_ARC
    }
}
