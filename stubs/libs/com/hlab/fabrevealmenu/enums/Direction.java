// Stand-in for com.hlab.fabrevealmenu:fab-reveal-menu (customised fork; no registry serves it): the direction the menu opens in.
package com.hlab.fabrevealmenu.enums;

public enum Direction {
    UP
}
