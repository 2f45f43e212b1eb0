/*
 * Fetches three clients from the injector's bootstrapper, once per instance, at construction.
 */
package app.services

import app.injector.Injector

class ClientServices {
    val api = Injector.getInstance().bootstrapper.getApi()
    val nexusClient = Injector.getInstance().bootstrapper.getNexusClient()
    val ablyManager = Injector.getInstance().bootstrapper.getAblyManager()
}
