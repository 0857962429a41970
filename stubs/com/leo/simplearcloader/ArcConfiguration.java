// Stand-in for the SimpleArcLoader library: what a SimpleArcDialog shows.
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {
    SimpleArcLoader.STYLE loaderStyle;
    String text;

    public ArcConfiguration(Context context) {
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE loaderStyle) {
        this.loaderStyle = loaderStyle;
    }

    public void setText(String text) {
        this.text = text;
    }
}
