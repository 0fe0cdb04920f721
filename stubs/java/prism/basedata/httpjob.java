// Stand-in for the HttpUtils2 library class HttpJob (prism.basedata.httpjob): one HTTP GET off the main thread,
// then _success set and JobDone(job) raised on the target module on the main thread.
package prism.basedata;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import anywheresoftware.b4a.BA;

public class httpjob {
public boolean _success;
public String _jobname = "";
private BA ba;
private Object target;

public String _initialize(BA ba, String name, Object target) {
this.ba = ba;
this._jobname = name;
this.target = target;
return "";
}

public String _download(final String link) {
Thread t = new Thread(() -> {
boolean ok = false;
try {
HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
c.setConnectTimeout(15000);
c.setReadTimeout(30000);
try {
if (c.getResponseCode() / 100 == 2) {
try (InputStream in = c.getInputStream()) {
byte[] buf = new byte[8192];
// The response body is read and thrown away, so the job keeps nothing to read back, unlike
// HttpJob, which saves the body for GetString.
while (in.read(buf) >= 0) { }
}
ok = true;
}
} finally {
c.disconnect();
}
} catch (Exception e) {
Log.w("httpjob", link + ": " + e);
}
final boolean success = ok;
BA.handler.post(() -> {
_success = success;
targetBA().raiseEvent(httpjob.this, "jobdone", httpjob.this);
});
}, "httpjob");
t.setDaemon(true);
t.start();
return "";
}

/** Nothing stays open after the download. */
public String _release() {
return "";
}

/** The target module's process BA (its static processBA field), else the BA given to _initialize. */
private BA targetBA() {
if (target instanceof Class) {
try {
Object o = ((Class<?>) target).getField("processBA").get(null);
if (o instanceof BA) return (BA) o;
} catch (Exception e) { }
}
return ba;
}
}
