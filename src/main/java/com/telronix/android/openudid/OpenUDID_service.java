/*
 * Bound service whose onBind returns a new OpenUDIDBinder wrapping this service.
 */
package com.telronix.android.openudid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenUDID_service extends Service {
	@Override
	public IBinder onBind(Intent i) {
		return new OpenUDIDBinder(this);
	}
}
