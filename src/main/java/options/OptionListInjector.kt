package options

/** What the fragment component implements for the prompt builder sheet. */
interface OptionListInjector : promptkeywords.PromptBuilderInjector
