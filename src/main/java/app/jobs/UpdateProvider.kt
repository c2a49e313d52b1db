/*
 * A content provider with exactly one address, built from the package name, that maps to one file
 * in the cache directory. getType and openFile accept only that address. query, insert, delete and
 * update change nothing and return empty results. InstallJob uses the companion's file and uri, so
 * the writer and this reader always name the same path.
 */
package app.jobs

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Serves the update package that InstallJob downloaded into the app's cache, read-only, to the
 * system installer that InstallJob grants its address.
 */
class UpdateProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * context is non-null here because Android attaches the provider before calling these methods.
     */
    override fun getType(uri: Uri) = if (uri == uri(context!!)) TYPE else null

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        if (uri != uri(context!!)) throw FileNotFoundException("no file at $uri")
        // Only the exact mode "r" is accepted; write modes such as "w" or "rw" are refused.
        if (mode != "r") throw SecurityException("the update package is read-only")
        // Throws FileNotFoundException when no download has written the file yet.
        return ParcelFileDescriptor.open(file(context!!), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        const val TYPE = "application/vnd.android.package-archive"

        fun file(context: Context) = File(context.cacheDir, "update.apk")

        /**
         * The authority is the package name followed by ".update"; it has to match the authority
         * the provider is registered under for the address to resolve.
         */
        fun uri(context: Context): Uri = Uri.parse("content://${context.packageName}.update/update.apk")
    }
}
