/*
 * Stand-in for the error-report module: it keeps the registered data providers for its reports;
 * sending reports to a server is not rebuilt.
 */
package ir.dorravo.sentry

class Sentry {
    val dataProviders = mutableListOf<SentryDataProvider>()

    fun registerDataProvider(provider: SentryDataProvider) {
        dataProviders += provider
    }
}

interface SentryDataProvider {
    fun provideReportData(): Map<String, Any?>
    fun provideLogExtras(): Map<String, Any>
    fun provideTags(): Map<String, Any?>
}
