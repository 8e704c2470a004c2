/*
 * Selects when SnapScrollListener reports: on every scroll step or once scrolling is idle.
 */
package scanner.pdf.doc.ui.custom.snap;

public enum ScrollNotify {
	NOTIFY_ON_SCROLL,
	NOTIFY_ON_SCROLL_STATE_IDLE
}
