/*
 * Runnable that CoreService posts to start its InnerService after a delay.
 */
package com.nd.sdp.core;

class InnerServiceStarter implements Runnable {
    final CoreService service;

    InnerServiceStarter( CoreService service ){
        this.service = service;

    }
    @Override
    public void run() {
        CoreService.InnerService.actionStart(service);

    }
}
