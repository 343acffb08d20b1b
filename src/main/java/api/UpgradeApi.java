/*
 * Retrofit interface whose two methods each send a GET to the full URL passed in, which overrides
 * the base URL, and return the body as a String.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the update metadata (output-metadata.json) as text; used with ScalarsConverterFactory.
 */
public interface UpgradeApi {
    @GET
    Call<String> getMetadata(@Url String url);

    @GET
    Call<String> fetchMetadata(@Url String url);
}
