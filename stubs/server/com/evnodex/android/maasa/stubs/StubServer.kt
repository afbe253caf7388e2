// Base of the replacement servers in stubs/ (the app's real servers can't be had here): a JDK
// HttpServer on this machine's loopback that answers GET requests with JSON made from a data folder.
package com.evnodex.android.maasa.stubs

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

abstract class StubServer {

    protected val mapper = jacksonObjectMapper()
    protected lateinit var dataDir: File
    private var server: HttpServer? = null

    fun start(port: Int, dataDir: File) {
        this.dataDir = dataDir
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange ->
                val (status, body) = try {
                    answer(exchange.requestURI)?.let { 200 to mapper.writeValueAsBytes(it) } ?: (404 to null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    500 to null
                }
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(status, body?.size?.toLong() ?: -1)
                body?.let(exchange.responseBody::write)
                exchange.close()
            }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The answer to a GET of uri, written as JSON; null gives 404. */
    protected abstract fun answer(uri: URI): Any?

    protected fun URI.param(name: String): String? = rawQuery?.split("&")
        ?.map { it.split("=", limit = 2) }
        ?.firstOrNull { it[0] == name }
        ?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }

    protected fun read(path: String): JsonNode? =
        File(dataDir, path).takeIf { it.isFile }?.let { mapper.readTree(it) }
}
