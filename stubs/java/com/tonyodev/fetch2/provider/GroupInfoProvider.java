// Stand-in for Fetch's GroupInfoProvider (com.tonyodev.fetch2.provider.GroupInfoProvider).
package com.tonyodev.fetch2.provider;

public class GroupInfoProvider {

    /**
     * Both arguments are ignored, while Fetch's provider builds group info from them.
     */
    public GroupInfoProvider(String namespace, DownloadProvider downloadProvider) {
    }
}
