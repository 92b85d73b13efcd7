package app.anr

import graph.Callback
import graph.PlacementType
import guard.ExceptionGuard
import org.json.JSONException
import report.ErrorReport
import utils.ReportUtils

/**
 * Kind 0 honours the AnrReportSender guard and routes unexpected throwables to it. Other kinds
 * have no guard and catch only JSONException.
 */
class ReportCallback(val kind: Int, val validReports: List<ErrorReport>) :
    Callback {
    override fun onResponse(response: PlacementType) {
        when (kind) {
            0 -> {
                if (ExceptionGuard.isDisabled(AnrReportSender::class.java)) return
                try {
                    try {
                        // Reports are deleted only when there is no error, the body is JSON and
                        // "success" is true. Otherwise the files stay on disk.
                        if (response.error != null) return
                        val s = response.jsonObject ?: return
                        // A missing or non-boolean "success" throws JSONException, which is
                        // swallowed, so nothing is deleted.
                        if (!s.getBoolean("success")) return
                        for (stageReport in this.validReports) {
                            ReportUtils.deleteReport(stageReport.filename)
                        }
                    } catch (e: JSONException) {
                    }
                } catch (th: Throwable) {
                    ExceptionGuard.handleError(th, AnrReportSender::class.java)
                }
                return
            }

            else -> {
                try {
                    if (response.error != null) return
                    val s = response.jsonObject ?: return
                    if (!s.getBoolean("success")) return
                    for (stageReport in this.validReports) {
                        ReportUtils.deleteReport(stageReport.filename)
                    }
                } catch (e: JSONException) {
                }
                return
            }
        }
    }
}
