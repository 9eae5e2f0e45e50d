// Stand-in for the VServ ad SDK, which no registry serves: its ad screen shows a full-page ad and
// then closes. There is no ad to show here, so it closes as soon as it opens.
package mobi.vserv.android.appwrapper;

import android.app.Activity;
import android.os.Bundle;

public class VservAdManager extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
