// Stand-in for the media engine's data source: loads the whole resource of a request.
package datasource;

import java.io.IOException;

public abstract class DataSourceBase {
    public abstract byte[] open(DataRequest request) throws IOException;
}
