/*
 * View contract for the page screen, whose content is PageContent.
 */
package ru.zenriza.cinema.menu.page

import ru.zenriza.cinema.f.mvp.ContentStateView

interface PageView : ContentStateView<PageContent>
