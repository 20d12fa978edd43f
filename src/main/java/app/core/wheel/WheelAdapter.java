package app.core.wheel;

/**
 * A WheelPicker adapter that names its last value: the wheel runs from position 0 to that
 * value's position, and the value sizes the wheel's column.
 */
public abstract class WheelAdapter extends com.velrobex.watch.widgets.wheel.WheelAdapter {

    public abstract String getMaxValue();

    @Override
    public String getTextWithMaximumLength() {
        return getMaxValue();
    }

    @Override
    public int getSize() {
        return getPosition(getMaxValue()) + 1;
    }
}
