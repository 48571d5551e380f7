// Stand-in for the Baidu content SDK's feed row: the members the app binds.
package com.baidu.mobads.nativecpu;

public interface IBasicCPUData {
    String getTitle();

    String getAuthor();
}
