// Stand-in for fetch2core's Downloader (com.tonyodev.fetch2core.Downloader). The stand-in client
// (com.tonyodev.fetch2.fetch.FetchImpl) reads each URL itself with HttpURLConnection, as the default downloader does.
package com.tonyodev.fetch2core;

public class Downloader {
}
