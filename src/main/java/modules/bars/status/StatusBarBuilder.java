package modules.bars.status;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The status bar of a screen (ImmersionBar): colour, dark font, alpha; init()/apply() applies them.
 */
public class StatusBarBuilder {
    private final ImmersionBar bar;

    private StatusBarBuilder(Activity activity) {
        bar = ImmersionBar.with(activity);
    }

    public static StatusBarBuilder with(Activity activity) { return new StatusBarBuilder(activity); }

    public static StatusBarBuilder of(Activity activity) { return new StatusBarBuilder(activity); }

    public static StatusBarBuilder create(Activity activity) { return new StatusBarBuilder(activity); }

    public StatusBarBuilder statusBarColor(int colorRes) { bar.statusBarColor(colorRes); return this; }

    public StatusBarBuilder setBarColor(int colorRes) { return statusBarColor(colorRes); }

    public StatusBarBuilder setStatusBarColor(int colorRes) { return statusBarColor(colorRes); }

    public StatusBarBuilder statusBarDarkFont(boolean dark, float alpha) { bar.statusBarDarkFont(dark, alpha); return this; }

    public StatusBarBuilder darkFont(boolean dark, float alpha) { return statusBarDarkFont(dark, alpha); }

    public StatusBarBuilder setDarkFont(boolean dark, float alpha) { return statusBarDarkFont(dark, alpha); }

    public StatusBarBuilder setDimAlpha(boolean dark, float alpha) { return statusBarDarkFont(dark, alpha); }

    public StatusBarBuilder setLightStatusBar(boolean light) { bar.statusBarDarkFont(light); return this; }

    public StatusBarBuilder statusBarAlpha(float alpha) { bar.statusBarAlpha(alpha); return this; }

    public StatusBarBuilder barAlpha(float alpha) { return statusBarAlpha(alpha); }

    public StatusBarBuilder setAlpha(float alpha) { return statusBarAlpha(alpha); }

    public StatusBarBuilder fitsSystemWindows(boolean fits) { bar.fitsSystemWindows(fits); return this; }

    public void init() { bar.init(); }

    public void apply() { bar.init(); }
}
