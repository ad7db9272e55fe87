/*
 * Fetches a media token for a category and filename through the V3 client. One shared instance is
 * built on the first getInstance call, and the API's wrapper object is reduced to its data field.
 */
package app.network;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.MediaApi;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.model.MediaTokenWrapper;

import rx.functions.Func1;
import rx.Observable;

/**
 * MediaTokenService网络业务逻辑层
 */
public class MediaTokenService extends ResponseUnwrapper {

	public static MediaTokenService instance;
	
	private MediaApi api;
	
	public MediaTokenService(MediaApi api) {
		this.api = api;
	}
	
	public static synchronized MediaTokenService getInstance(Context context) {
		if (instance == null) {
			MediaApi api = SBClient.getInstanceV3(context).getClient().create(MediaApi.class);
			instance = new MediaTokenService(api);
		}
		return instance;
	}

	public Observable<MediaToken> fetchMediaToken(String category, String filename) {
		return api.fetchToken(category, filename)
		   .map(new Func1<MediaTokenWrapper, MediaToken>() {
			   @Override
			   public MediaToken call(MediaTokenWrapper mediaTokenWrapper) {
				   return mediaTokenWrapper.data;
			   }
		   });
	}
}
