package fr.castorflex.android.verticalviewpager;

import android.os.Parcel;

import b.h.h.m;

final class f implements m<VerticalViewPager.SavedState>
{
    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader)
    {
        // Passes the class loader through to the SavedState constructor.
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size)
    {
        return new VerticalViewPager.SavedState[size];
    }
}
