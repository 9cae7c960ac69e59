package carwash.sd.com.washifywash.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the backend and of the plate reader.
 */
public class APIClient {
    /**
     * The system property "washify.base_url" points the app at another backend (a test or local
     * one); without it the app talks to API.BASE_URL.
     */
    public static API getApiNoToken() {
        return build(System.getProperty("washify.base_url", API.BASE_URL));
    }

    public static API getApiNoToken_openaplr() {
        return build(API.BASE_URL_OPENAplr);
    }

    private static API build(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(API.class);
    }
}
