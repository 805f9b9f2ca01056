package com.obranix.yixing.module.view;

/**
 * Marker for the views that presenters talk to.
 */
public interface IView {
}
