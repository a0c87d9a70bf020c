// Stand-in for the cast library's remote-display service, which runs against a cast device.
package com.google.android.gms.cast;

import android.app.Service;

/**
 * Empty, unlike the library's.
 */
public abstract class CastRemoteDisplayLocalService extends Service {
}
