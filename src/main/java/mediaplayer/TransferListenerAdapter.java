package mediaplayer;

import datasource.DataRequest;
import datasource.DataSourceBase;
import datasource.TransferObserver;

/**
 * Diese Klasse lauscht auf jedes vom Spieler geladene Stück Daten. Wir zählen die Byte-Anzahl,
 * die über das Netz geholt wurde.
 */
public final class TransferListenerAdapter implements TransferObserver {

    public TransferListenerAdapter(OvemioPlayerView owner) {
        this.owner = owner;
    }

    public final OvemioPlayerView owner;

    /**
     * Only byte counts matter, so the lifecycle callbacks do nothing.
     */
    @Override
    public void onTransferInitializing(DataSourceBase baseDataSend, DataRequest dataSpec, boolean isNetwork) {}

    @Override
    public void onTransferStart(DataSourceBase baseDataSend, DataRequest dataSpec, boolean isNetwork) {}

    @Override
    public void onTransferEnd(DataSourceBase baseDataSend, DataRequest dataSpec) {}

    @Override
    public void onBytesTransferred(
        DataSourceBase baseDataSend,
        DataRequest dataSpec,
        boolean isNetwork,
        int bytesTransferred
    ) {
        // Only network transfers count; local reads are ignored. addAndGet keeps concurrent
        // callbacks from losing counts.
        if (isNetwork) {
            owner.bytesLoaded.addAndGet(bytesTransferred);
        }
    }
}
