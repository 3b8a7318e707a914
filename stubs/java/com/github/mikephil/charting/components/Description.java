package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's Description: the chart's description label (the app only switches it off).
public class Description extends ComponentBase {
}
