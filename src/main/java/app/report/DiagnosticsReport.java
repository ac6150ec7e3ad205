package app.report;

import app.appinfo.AppInfo;
import app.build.BuildSection;
import app.device.DeviceSection;
import app.diagnostics.UserSection;
import app.display.ScreenSection;
import app.network.NetworkSection;
import app.reporting.ReportSource;
import app.request.RequestMeta;
import app.system.LocaleSection;
import app.system.SystemSection;

/**
 * A diagnostics report: when it was made, its sections, and the source it reports on.
 */
public final class DiagnosticsReport {
    public final long timestamp;
    public final AppInfo app;
    public final UserSection user;
    public final NetworkSection network;
    public final BuildSection build;
    public final DeviceSection device;
    public final LocaleSection locale;
    public final RequestMeta meta;
    public final ScreenSection screen;
    public final SystemSection system;
    public final ReportSource source;

    public DiagnosticsReport(long timestamp, AppInfo app, UserSection user, NetworkSection network, BuildSection build,
            DeviceSection device, LocaleSection locale, RequestMeta meta, ScreenSection screen, SystemSection system,
            ReportSource source) {
        this.timestamp = timestamp;
        this.app = app;
        this.user = user;
        this.network = network;
        this.build = build;
        this.device = device;
        this.locale = locale;
        this.meta = meta;
        this.screen = screen;
        this.system = system;
        this.source = source;
    }
}
