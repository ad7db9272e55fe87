/*
 * Keeps an OAID certificate as text in the app's key-value cache under one key and refreshes it in
 * the background. fetchCert builds a URL from the package name and hands it to downloadCert, which
 * requests it asynchronously through OkHttp and stores the body on success. getCert reads the
 * stored text back and removeCert deletes it. Failed requests are dropped, so the stored text
 * changes only on a successful, non-empty response.
 */
package app.device;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import cache.CacheHelper;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OaidCertLoader
{

	public static void removeCert(Context context) {
		CacheHelper.remove(context, "BAY_OAID_CERT");
	}

	@Nullable
	public static String getCert(Context context) {
		return CacheHelper.getString(context, "BAY_OAID_CERT", null);
	}

	private static void downloadCert(final Context context, String url) {
		// Each download builds a new client with a 1 MB HTTP response cache in a directory under
		// the app's files dir.
		OkHttpClient client = new OkHttpClient.Builder()
				.cache(new Cache(new File(context.getFilesDir(), "BAY_OAID_CERT"), 1024 * 1024L))
				.build();

		Request request = new Request.Builder()
				.url(url)
				.build();
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					try {
						InputStream inputStream = response.body().byteStream();
						BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
						StringBuilder sb = new StringBuilder();
						String line = br.readLine();
						// An empty body throws into the catch below, so nothing is stored.
						if (line == null) {
							throw new IOException("Empty certificate body");
						}
						// Every line, the first included, is stored with a trailing newline, so a
						// body "A\r\nB" is saved as "A\nB\n".
						line = line + "\n";
						sb.append(line);
						while ((line = br.readLine()) != null) {
							sb.append(line);
							sb.append("\n");
						}
						String result = sb.toString();
						CacheHelper.putString(context, "BAY_OAID_CERT", result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reached for both successful and unsuccessful codes, since the catch above
				// absorbs read errors.
				response.close();
			}
		});
	}

	public static void fetchCert(Context context) {
		String url = "https://assets.example/oaid/" + context.getPackageName() + ".cert.pem";
		downloadCert(context, url);
	}
}
