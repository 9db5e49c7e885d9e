package com.free.lets.translate.view.wheel;

/**
 * An item a WheelView can show.
 */
public interface IWheelEntity {

    String getWheelText();
}
