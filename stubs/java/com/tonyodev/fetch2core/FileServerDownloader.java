// Stand-in for fetch2core's FileServerDownloader (com.tonyodev.fetch2core.FileServerDownloader).
package com.tonyodev.fetch2core;

public class FileServerDownloader {
}
