package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's Legend: the chart's legend (the app only switches it off).
public class Legend extends ComponentBase {
}
