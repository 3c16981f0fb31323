/*
 * A Runnable whose run body is empty, so running it does nothing.
 */
package app.crypto;

class CryptoTask implements Runnable {

	@Override
	public void run() {
	}
}
