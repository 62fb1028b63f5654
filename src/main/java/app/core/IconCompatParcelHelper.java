package app.core;

import androidx.core.graphics.drawable.IconCompat;
import androidx.core.graphics.drawable.IconCompatParcelizer;
import androidx.versionedparcelable.VersionedParcel;

/**
 * Gives access to {@link IconCompatParcelizer#read} and {@link IconCompatParcelizer#write}.
 */
public final class IconCompatParcelHelper extends IconCompatParcelizer {

    /**
     * Writes an IconCompat to a parcel.
     *
     * @param icon The icon to write.
     * @param parcel The parcel where the icon should be written.
     */
    public static void writeIconCompat(IconCompat icon, VersionedParcel parcel) {
        // Subclassing IconCompatParcelizer gives access to its static read and write, which are
        // forwarded here unchanged.
        IconCompatParcelizer.write(icon, parcel);
    }

    /**
     * Reads an IconCompat from a parcel.
     */
    public static IconCompat readIconCompat(VersionedParcel in) {
        // This returns whatever IconCompatParcelizer reads from in.
        return IconCompatParcelizer.read(in);
    }
}
