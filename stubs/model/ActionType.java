// Stand-in for the ads library's option that the interstitial helper takes (no registry serves it).
package model;

public enum ActionType {
    brightness
}
