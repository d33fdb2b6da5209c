package com.dorlarex.views.wheelview;

/**
 * Told which item a LoopView settled on. Callers override it under one of three names
 * (onSelected, onItemSelected, onSelect); LoopView calls onSelected and each default passes the
 * index on to the next, so whichever one is overridden gets it once. A class rather than an
 * interface with default methods, so it needs no desugaring below API 24.
 */
public abstract class OnWheelSelectListener {

    public void onSelected(int index) {
        onItemSelected(index);
    }

    public void onItemSelected(int index) {
        onSelect(index);
    }

    public void onSelect(int index) {
    }
}
