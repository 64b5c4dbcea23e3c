// Stand-in for the media engine's data request: the address to load.
package datasource;

public final class DataRequest {
    public final String url;

    public DataRequest(String url) {
        this.url = url;
    }
}
