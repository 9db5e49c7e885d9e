// Stand-in for the Google Mobile Ads native templates' NativeTemplateStyle
// (com.google.android.ads.nativetemplates, not served here): the default style, which changes nothing.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
}
