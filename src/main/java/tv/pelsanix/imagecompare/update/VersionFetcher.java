package tv.pelsanix.imagecompare.update;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Downloads a small text document, here the version file, as UTF-8 and returns it with a leading
 * byte order mark removed, or null on failure.
 */
final class VersionFetcher {

	public VersionFetcher() {

	}

	public VersionFetcher(String url) {
		this.url = url;
	}

	private String url = null;
	private List items = null;
	private List extras = null;

	// Up to two attempts; retries only when the request throws.
	private static String fetchText(String url) {
		// Uses a 2 s connect and 8 s read timeout and follows redirects. A non-200 response ends
		// without a retry and yields null; only a thrown error leads to the second try, and null
		// is returned if both throw.
		String result = null;
		for (int i = 0; i < 2; i++) {
			try {
				HttpGet get = new HttpGet(url);
				HttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, 2000);
				HttpConnectionParams.setSoTimeout(params, 8000);
				HttpConnectionParams.setSocketBufferSize(params, 8192);
				HttpClientParams.setRedirecting(params, true);
				HttpProtocolParams.setUserAgent(params, "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
				DefaultHttpClient client = new DefaultHttpClient(params);
				HttpResponse response = client.execute(get);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					result = EntityUtils.toString(entity, "UTF-8");
				}
			} catch (Exception e) {
				continue;
			}
			// Reached after any request that completed, whatever its status, and ends the loop.
			break;
		}
		return result;
	}

	public final String fetch() {
		String text = fetchText(url);
		// strip a leading byte order mark
		if (text != null && !"".equals(text)) {
			int ch = text.charAt(0);
			// 65279 is U+FEFF; removing it means parseVersion sees the JSON from its first real
			// character.
			if (ch == 65279) {
				text = text.substring(1);
			}
		}
		return text;
	}
}
