package model

import diff.DiffItem

/**
 * A row of the time list (the time page and a user's feeds): any row DiffUtil can compare. The
 * list's adapter tells the kinds apart by class ([SummaryData] head, [L5.WeeklyOverview],
 * [MonthlyData], [FeedItem], [FeedWithCommentItem], [OpenVipItem], [UserInteractItem]).
 */
typealias TimeItem = DiffItem
