package process;

/**
 * 课文复习状态 -> 火力浇灌过程的步骤（学习模式、巩固模式、测试模式、总结）
 */
public class ProcessStatusMapper {

    /**
     * The review statuses are the course review's: 0 点听, 1 漏听, 8 跟读, 9 全部完成. Any other
     * status gives -1, which leaves the process view's step as it is.
     */
    public static int toProcess(int reviewStatus) {
        switch (reviewStatus) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 8:
                return 2;
            case 9:
                return 3;
            default:
                return -1;
        }
    }
}
