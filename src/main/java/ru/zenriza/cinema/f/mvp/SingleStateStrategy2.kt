package ru.zenriza.cinema.f.mvp

/**
 * Keeps only the latest command that uses this strategy.
 */
class SingleStateStrategy2 : TypeMatchStrategy() {
    /**
     * Matching its own class means each new command removes every earlier command of this
     * strategy.
     */
    override fun strategyClass() = SingleStateStrategy2::class
}
