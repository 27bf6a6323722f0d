package media.util.file.path;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FilePathUtils {
    /**
     * The file path behind a Uri: the path of a file Uri, the _data column of a content Uri, or
     * null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex("_data");
                    return column < 0 ? null : cursor.getString(column);
                }
            }
        }
        return null;
    }
}
