package net.britefen.app

import android.bluetooth.BluetoothDevice
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The scale's command link. sendRequest writes one command and blocks until its reply or a
 * timeout; send runs commands one after another on a background thread and emits each command,
 * with its reply parsed into it, on the main thread.
 */
abstract class BleCommandSender {
    abstract fun getConnectedDevice(): BluetoothDevice?

    abstract fun isConnected(): Boolean

    abstract fun connect(address: String?): Boolean

    abstract fun disconnect()

    abstract fun sendRequest(request: BleCommand<*>)

    fun send(vararg requests: BleCommand<*>): Observable<BleCommand<*>> {
        // concatMap starts each command only after the previous reply has arrived. An error ends
        // the sequence, and the remaining commands are not sent.
        return Observable.fromArray(*requests)
            .concatMap { request -> Observable.fromCallable { sendRequest(request); request } }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun <T> send(request: BleCommand<T>): Observable<BleCommand<T>> {
        // Nothing is sent until subscription, and each new subscription sends the command again.
        return Observable.fromCallable { sendRequest(request); request }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
