/*
 * Annotation type holding the integer web view style codes 0 and 1.
 */
package com.sensetime.aicity.ui.common;

public @interface WebViewStyle {
    int DEFAULT = 0;
    int PROVIDENT_STYLE = 1;
}
