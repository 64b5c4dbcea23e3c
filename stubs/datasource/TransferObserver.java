// Stand-in for the media engine's transfer listener.
package datasource;

public interface TransferObserver {
    void onTransferInitializing(DataSourceBase source, DataRequest dataSpec, boolean isNetwork);

    void onTransferStart(DataSourceBase source, DataRequest dataSpec, boolean isNetwork);

    void onTransferEnd(DataSourceBase source, DataRequest dataSpec);

    void onBytesTransferred(DataSourceBase source, DataRequest dataSpec, boolean isNetwork, int bytesTransferred);
}
