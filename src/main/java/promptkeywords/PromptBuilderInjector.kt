package promptkeywords

/**
 * Marks the component that injects the prompt builder sheet (it has nothing to inject).
 */
interface PromptBuilderInjector
