// Stand-in for App Inventor's banner size option list of the Facebook banner ad extension.
package com.google.appinventor.components.common;

public enum FacebookBannerSize {
    StandardBanner
}
