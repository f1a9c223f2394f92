/*
 * Rebuilds the pager's saved state from a Parcel using the given class loader, and allocates typed
 * arrays, as the Parcelable creator contract requires.
 */
package fr.castorflex.android.verticalviewpager;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreatorCallbacks implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState>
{
    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader)
    {
        // Hands the loader to the SavedState constructor, which does the actual reading.
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size)
    {
        return new VerticalViewPager.SavedState[size];
    }
}
