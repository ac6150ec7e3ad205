package app.report

import app.appinfo.AppInfo
import app.build.BuildSection
import app.device.DeviceSection
import app.diagnostics.UserSection
import app.display.ScreenSection
import app.network.NetworkSection
import app.reporting.ReportSource
import app.request.RequestMeta
import app.system.LocaleSection
import app.system.SystemSection
import payload.ReportPayload

/**
 * A diagnostics report: when it was made, its sections and what it was made for.
 */
class DiagnosticsReport(
    @JvmField val timestamp: Long,
    @JvmField val app: AppInfo,
    @JvmField val user: UserSection,
    @JvmField val network: NetworkSection,
    @JvmField val build: BuildSection,
    @JvmField val device: DeviceSection,
    @JvmField val locale: LocaleSection,
    @JvmField val meta: RequestMeta,
    @JvmField val screen: ScreenSection,
    @JvmField val system: SystemSection,
    @JvmField val source: ReportSource,
) : ReportPayload
